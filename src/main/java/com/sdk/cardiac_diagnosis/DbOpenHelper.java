/*
 * Stores and reads pulse readings in a local SQLite database through an inner SQLiteOpenHelper.
 * open() must run before anything else, because it creates the helper that every other method asks
 * for a database handle. Times are written as yyyy-MM-dd HH:mm:ss text, so the queries sort and
 * filter by time with plain string comparison. Callers get Cursors of the seven data columns
 * (ascending, descending, or limited to a recent period) and can delete one reading by its time
 * text, or all of them.
 */
package com.sdk.cardiac_diagnosis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.cardiac_diagnosis.Database.CreateDB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public class DbOpenHelper{

    private static final String DATABASE_NAME = "Cardiac_Dx.db";
    private static final int DATABASE_VERSION = 2;

    /**
     * Every field is padded to a fixed width with the most significant first, so text order
     * matches time order. The same format is used for writes and for the cutoff in getColumns.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by open(), but the methods below do not read it; they ask mDBHelper instead.
     */
    public static SQLiteDatabase mDB;
    private DatabaseHelper mDBHelper;
    private Context mCtx = null;

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, and creates the single table.
            db.execSQL(CreateDB._CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 업그레이드 시 기존 데이터 유지
        }
    }

    public DbOpenHelper(Context context){
        this.mCtx = context;
    }

    public DbOpenHelper open() throws SQLException {
        mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
        mDB = mDBHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        mDBHelper.close();
    }


    // 맥박 데이터 삽입
    public boolean insertColumn(Date M_dt, int Pulse_rate
            , String arrhythmia, String tachycardia, String bradycardia, String State, boolean precise){
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CreateDB.M_DT, dateFormat.format(M_dt));
        values.put(CreateDB.PULSE_R, Pulse_rate);

        // 부정맥 여부
        values.put(CreateDB.ARRHY, arrhythmia);
        // 맥박 빠름
        values.put(CreateDB.TACHY, tachycardia);
        // 맥박 느림
        values.put(CreateDB.BRADY, bradycardia);

        values.put(CreateDB.STAT, State);

        // 정확성
        values.put(CreateDB.PRC, precise);


        // insert returns the new row id, or -1 on failure, so the result is true only when a row
        // was added.
        return db.insert(CreateDB._TABLENAME, null, values) != -1;
    }


    // 전체 데이터 조회
    public Cursor getAllColumns(){

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String sql;

        sql = "SELECT "+CreateDB.M_DT+","+CreateDB.PULSE_R+","
                +CreateDB.ARRHY+","+CreateDB.TACHY+","+CreateDB.BRADY+","+CreateDB.STAT+","+CreateDB.PRC
                +" FROM "+ CreateDB._TABLENAME +"  ORDER BY 1 ;";
        return db.rawQuery(sql, null);
    }

    // 전체 데이터 조회 (내림차순)
    public Cursor getAllColumns_D(){

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String sql;

        sql = "SELECT "+CreateDB.M_DT+","+CreateDB.PULSE_R+","
                +CreateDB.ARRHY+","+CreateDB.TACHY+","+CreateDB.BRADY+","+CreateDB.STAT+","+CreateDB.PRC
                +" FROM "+ CreateDB._TABLENAME +"  ORDER BY 1 DESC ;";
        return db.rawQuery(sql, null);
    }

    // 지정된 날 데이터 조회
    public Cursor getColumns(int Days){

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String sql;

        //현재 시간
        Date time;
        //날짜 출력 형식
        String day_sql = "";

        Calendar cal;

        time = new Date();
        // 날짜 계산
        cal = Calendar.getInstance();

        // Only 7, 30 and 365 are recognised. Any other value, such as 14 or 0, takes the last
        // branch and uses a 7-day window. The cutoff keeps the current time of day, so with Days=7
        // a reading from exactly seven days before this moment is still included.
        if(Days==7){
            // 지정된 날을 기준으로 전 날 빼기.
            cal.add(Calendar.DAY_OF_MONTH, -7);
            time = cal.getTime();
            day_sql = dateFormat.format(time);
        }

        else if(Days==30){
            cal.add(Calendar.DAY_OF_MONTH, -30);
            time = cal.getTime();
            day_sql = dateFormat.format(time);

        }


        else if(Days==365){
            cal.add(Calendar.DAY_OF_MONTH, -365);
            time = cal.getTime();
            day_sql = dateFormat.format(time);
        }


        else{
            // 지정된 날을 기준으로 전 날 빼기.
            cal.add(Calendar.DAY_OF_MONTH, -7);
            time = cal.getTime();
            day_sql = dateFormat.format(time);
        }


        sql = "SELECT "+CreateDB.M_DT+","+CreateDB.PULSE_R+","
                +CreateDB.ARRHY+","+CreateDB.TACHY+","+CreateDB.BRADY+","+CreateDB.STAT+","+CreateDB.PRC
                +" FROM "+ CreateDB._TABLENAME +" where "
                +CreateDB.M_DT+" >= '"+day_sql+"'"
                +" ORDER BY 1 ;";

        return db.rawQuery(sql, null);
    }


    // 전체 데이터 삭제
    public void deleteAll(){

        SQLiteDatabase db_del;	// DB 핸들러

        db_del = mDBHelper.getWritableDatabase();

        db_del.delete(CreateDB._TABLENAME, null, null);
        // The handle is closed after deleting; later calls get a fresh one from mDBHelper.
        db_del.close();

    }




    // 데이터 삭제
    public void delete(String day) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // day must match the stored M_dt text exactly, in the yyyy-MM-dd HH:mm:ss form, or no row
        // is deleted.
        db.delete(CreateDB._TABLENAME, CreateDB.M_DT + " = ?", new String[]{day});
        db.close();
    }




}
