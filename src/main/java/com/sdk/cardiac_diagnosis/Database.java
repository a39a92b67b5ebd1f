/*
 * Holds the table name, column names and CREATE TABLE statement for stored pulse readings, shared
 * as constants with the database helper.
 */
package com.sdk.cardiac_diagnosis;

import android.provider.BaseColumns;

public class Database {

    /**
     * These names are used both in _CREATE and in the helper's queries, so renaming one changes
     * the schema and the queries together.
     */
    public static final class CreateDB implements BaseColumns {

        // 컬럼 이름
        public static final String M_DT = "M_dt";
        public static final String PULSE_R = "Pulse_rate";

        public static final String ARRHY = "arrhythmia";
        public static final String TACHY = "tachycardia";
        public static final String BRADY = "bradycardia";


        public static final String STAT = "state";

        public static final String PRC = "precise";

        // 데이터 테이블 생성
        public static final String _TABLENAME = "Cardiac_Dx";

        /**
         * _ID comes from BaseColumns and autoincrements. The four text columns are not null, so
         * every insert must set them, while M_dt falls back to the current timestamp and precise
         * to false when they are left out.
         */
        public static final String _CREATE =
                "create table "+_TABLENAME+"("
                        +_ID+" integer primary key autoincrement, "

                        + M_DT +" DATETIME DEFAULT CURRENT_TIMESTAMP , "
                        + PULSE_R +" integer not null , "

                        // 부정맥 여부
                        + ARRHY + " text not null , "
                        // 맥박 빠름
                        + TACHY + " text not null , "
                        // 맥박 느림
                        + BRADY + " text not null , "

                        //부정맥 여부 저장
                        + STAT + " text not null , "

                        // 정확성 여부 저장
                        +"     "+PRC+" Boolean DEFAULT false"


                        +");";



    } //End class CreateDB



} //End class Database
