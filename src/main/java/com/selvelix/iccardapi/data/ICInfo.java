/*
 * Mutable holder for the fields of an identity card: personal text fields, the issuing office, the
 * validity start and end dates, and a Bitmap. No setter checks its input, and each getter returns
 * null until its setter has run, so a partly filled card shows null for whatever was not read.
 */
package com.selvelix.iccardapi.data;

import android.graphics.Bitmap;

/**
 * 身份证信息
 */
public class ICInfo {
	/**
	 * All of these are strings, dates and nation included. The birth date is split into three
	 * parts, so a caller who needs one date must join them, e.g. "1990", "01" and "02" give
	 * "1990-01-02".
	 */
	private String name, sex, nation_str, birth_year, birth_month, birth_day, address, id_num, sign_office;
	/**
	 * Validity start date, split into year, month and day like the birth date.
	 */
	private String useful_s_date_year, useful_s_date_month, useful_s_date_day;
	/**
	 * Validity end date, split the same way and kept apart from the start date, so nothing here
	 * checks that the end comes after the start.
	 */
	private String useful_e_date_year, useful_e_date_month, useful_e_date_day;
	/**
	 * The setter stores the Bitmap reference as passed and does not copy it, so later changes to
	 * that Bitmap show through getBitmap.
	 */
	private Bitmap bitmap;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getNation_str() { return nation_str; }
	public void setNation_str(String nation_str) { this.nation_str = nation_str; }
	public String getBirth_year() { return birth_year; }
	public void setBirth_year(String birth_year) { this.birth_year = birth_year; }
	public String getBirth_month() { return birth_month; }
	public void setBirth_month(String birth_month) { this.birth_month = birth_month; }
	public String getBirth_day() { return birth_day; }
	public void setBirth_day(String birth_day) { this.birth_day = birth_day; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getId_num() { return id_num; }
	public void setId_num(String id_num) { this.id_num = id_num; }
	public String getSign_office() { return sign_office; }
	public void setSign_office(String sign_office) { this.sign_office = sign_office; }
	public String getUseful_s_date_year() { return useful_s_date_year; }
	public void setUseful_s_date_year(String v) { this.useful_s_date_year = v; }
	public String getUseful_s_date_month() { return useful_s_date_month; }
	public void setUseful_s_date_month(String v) { this.useful_s_date_month = v; }
	public String getUseful_s_date_day() { return useful_s_date_day; }
	public void setUseful_s_date_day(String v) { this.useful_s_date_day = v; }
	public String getUseful_e_date_year() { return useful_e_date_year; }
	public void setUseful_e_date_year(String v) { this.useful_e_date_year = v; }
	public String getUseful_e_date_month() { return useful_e_date_month; }
	public void setUseful_e_date_month(String v) { this.useful_e_date_month = v; }
	public String getUseful_e_date_day() { return useful_e_date_day; }
	public void setUseful_e_date_day(String v) { this.useful_e_date_day = v; }
	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
