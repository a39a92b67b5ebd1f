/*
 * Plain holder for one list row: two drawable resource ids plus title and description strings,
 * which stay 0 and null until their setters are called.
 */
package com.sdk.cardiac_diagnosis;

public class ListViewItem {
    private int icon;
    private int icon1;
    private String titleStr ;
    private String descStr ;

    public void setIcon(int icon) {this.icon = icon;}
    public void setIcon1(int icon) {icon1 = icon;}
    public void setTitle(String title) {
        titleStr = title;
    }
    public void setDesc(String desc) {
        descStr = desc;
    }

    public int getIcon() {return this.icon;}
    public int getIcon1() {return this.icon1;}
    public String getTitle() {return this.titleStr;}
    public String getDesc() {
        return this.descStr;
    }
}
