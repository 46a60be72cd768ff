/*
 * Holds a record of one int read flag, 23 string fields and two byte arrays, and moves it across
 * process boundaries as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same 26 values in the same order: the int first, then strings with the two byte arrays
 * interleaved. Adding, removing or reordering a value on only one side shifts every later read.
 * Most remaining methods are plain getters and setters over one field.
 */
package com.evretec.p999.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class IDCardInfo implements Parcelable{
	/**
	 * Read flag, 0 unless set by setReadFlag or restored from a parcel; it is the first value
	 * written and read.
	 */
	private int READ_FLAG = 0x00000000;
	private String address = null ; //住址

	private static final long serialVersionUID = -4060196510656321544L;

	/**
	 * Parcel looks up this public static CREATOR field to rebuild instances; createFromParcel
	 * delegates to the Parcel constructor, and newArray only allocates.
	 */
	public static final Parcelable.Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
		@Override
		public IDCardInfo[] newArray(int size) {
			return new IDCardInfo[size];
		}

		@Override
		public IDCardInfo createFromParcel(Parcel source) {
			return new IDCardInfo(source);
		}
	};
	
	/**
	 * Leaves the first group of fields null and the later ones as empty strings, as their
	 * initializers set.
	 */
	public IDCardInfo(){}

	/**
	 * Reads in exactly the order writeToParcel writes; a byte array written as null is restored as
	 * null by createByteArray.
	 */
	protected IDCardInfo(Parcel in) {
		this.READ_FLAG = in.readInt();
		this.address = in.readString();
		this.birthday = in.readString();
		this.cardNum = in.readString();
		this.gender = in.readString();
		this.name = in.readString();
		this.nation = in.readString();
		this.photo = in.createByteArray();
		this.registInstitution = in.readString();
		this.validEndDate = in.readString();
		this.validStartDate = in.readString();
		this.newAddress = in.readString();
		this.fingerInfo = in.createByteArray();
		// The trailing thirteen strings come after the fingerprint bytes and mirror the tail of
		// writeToParcel one for one.
		this.FPR_IDType = in.readString();
		this.nationCode = in.readString();
		this.FPR_CHNName = in.readString();
		this.FPR_IDVersion = in.readString();
		this.FPR_IssuingAuthorityCode = in.readString();
		this.sexCode = in.readString();
		this.ReserveA = in.readString();
		this.GAT_IssuingAuthority = in.readString();
		this.GAT_PassportNo = in.readString();
		this.GAT_IssuingNo = in.readString();
		this.ReserveB = in.readString();
		this.ReserveC = in.readString();
		this.GAT = in.readString();
	}

	/**
	 * These fields default to null, so their getters return null for anything never set.
	 */
	private String birthday = null ; //出生日期
	private String cardNum = null ; //身份证号码
	private String gender = null ; //性别
	private String name = null ; //姓名
	private String nation = null ; //民族
	private byte[] photo = null ; //照片数组
	private String registInstitution = null ; //签发机关
	private String validEndDate = null ; //有效期截止日期
	private String validStartDate = null ; //有效期起始日期
	private String newAddress = null;  //新住址
	private byte[] fingerInfo = null; // 指纹数据
	/**
	 * From here on the fields default to empty strings rather than null; a parcel round trip keeps
	 * whatever value was set, including null.
	 */
	private String FPR_IDType = "";
	private String nationCode = "";
	private String FPR_CHNName = "";
	private String FPR_IDVersion = "";
	private String FPR_IssuingAuthorityCode = "";
	private String sexCode = "";

	private String ReserveA = "";
	private String GAT_IssuingAuthority = "";
	private String GAT_PassportNo = "";
	private String GAT_IssuingNo = "";

	private String ReserveB = "";
	private String ReserveC = "";
	private String GAT =""; 	//港澳台通行证号码

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	/**
	 * Stores the value as given; no range is checked.
	 */
	public void setReadFlag(int read_flag){
    	READ_FLAG = read_flag ;
    }
    
    /**
     * 获取读卡标志
     */
    public int getReadFalg(){
    	return READ_FLAG ;
    }
    
	/**
	 * The byte-array getters and setters pass the array reference through, so changes made by the
	 * caller are seen by this object and vice versa.
	 */
	public byte[] getFingerInfo() {
		return fingerInfo;
	}

	public String getNewAddress() {
		return newAddress;
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public String getRegistInstitution() {
		return registInstitution;
	}

	public String getValidEndDate() {
		return validEndDate;
	}

	public String getValidStartDate() {
		return validStartDate;
	}

	public void setFingerInfo(byte[] fingerInfo) {
		this.fingerInfo = fingerInfo;
	}

	public void setNewAddress(String newAddress) {
		this.newAddress = newAddress;
	}

	public void setAddress(String address){
		this.address = address ;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public void setRegistInstitution(String registInstitution) {
		this.registInstitution = registInstitution;
	}

	public void setValidEndDate(String validEndDate) {
		this.validEndDate = validEndDate;
	}

	public void setValidStartDate(String validStartDate) {
		this.validStartDate = validStartDate;
	}

	public String getFPR_IDType() {
		return FPR_IDType;
	}

	public void setFPR_IDType(String FPR_IDType) {
		this.FPR_IDType = FPR_IDType;
	}

	public String getFPR_CHNName() {
		return FPR_CHNName;
	}

	public void setFPR_CHNName(String FPR_CHNName) {
		this.FPR_CHNName = FPR_CHNName;
	}

	public String getFPR_IDVersion() {
		return FPR_IDVersion;
	}

	public void setFPR_IDVersion(String FPR_IDVersion) {
		this.FPR_IDVersion = FPR_IDVersion;
	}

	public String getFPR_IssuingAuthorityCode() {
		return FPR_IssuingAuthorityCode;
	}

	public void setFPR_IssuingAuthorityCode(String FPR_IssuingAuthorityCode) {
		this.FPR_IssuingAuthorityCode = FPR_IssuingAuthorityCode;
	}

	public String getReserveA() {
		return ReserveA;
	}

	public void setReserveA(String reserveA) {
		ReserveA = reserveA;
	}

	public String getGAT_IssuingAuthority() {
		return GAT_IssuingAuthority;
	}

	public void setGAT_IssuingAuthority(String GAT_IssuingAuthority) {
		this.GAT_IssuingAuthority = GAT_IssuingAuthority;
	}

	public String getGAT_PassportNo() {
		return GAT_PassportNo;
	}

	public void setGAT_PassportNo(String GAT_PassportNo) {
		this.GAT_PassportNo = GAT_PassportNo;
	}

	public String getGAT_IssuingNo() {
		return GAT_IssuingNo;
	}

	public void setGAT_IssuingNo(String GAT_IssuingNo) {
		this.GAT_IssuingNo = GAT_IssuingNo;
	}

	public String getReserveB() {
		return ReserveB;
	}

	public void setReserveB(String reserveB) {
		ReserveB = reserveB;
	}

	public String getReserveC() {
		return ReserveC;
	}

	public void setReserveC(String reserveC) {
		ReserveC = reserveC;
	}

	public void setGAT(String GAT) {
		this.GAT = GAT;
	}

	public String getGAT(){return GAT;}

	/**
	 * Lists only the first twelve data fields, printing the photo and fingerprint bytes element by
	 * element via Arrays.toString ("null" for a null array); the read flag and the later string
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "IDCardInfo [address=" + address + ", birthday=" + birthday + ", cardNum=" + cardNum + ", gender=" + gender + ", name=" + name + ", nation=" + nation
				+ ", photo=" + Arrays.toString(photo) + ", registInstitution=" + registInstitution + ", validEndDate=" + validEndDate + ", validStartDate=" + validStartDate
				+ ", newAddress=" + newAddress
				+ ", fingerInfo=" + Arrays.toString(fingerInfo) + "]";
	}


	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; writeByteArray encodes a null array so that createByteArray on the reading
	 * side returns null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.READ_FLAG);
		dest.writeString(this.address);
		dest.writeString(this.birthday);
		dest.writeString(this.cardNum);
		dest.writeString(this.gender);
		dest.writeString(this.name);
		dest.writeString(this.nation);
		dest.writeByteArray(this.photo);
		dest.writeString(this.registInstitution);
		dest.writeString(this.validEndDate);
		dest.writeString(this.validStartDate);
		dest.writeString(this.newAddress);
		dest.writeByteArray(this.fingerInfo);
		dest.writeString(this.FPR_IDType);
		dest.writeString(this.nationCode);
		dest.writeString(this.FPR_CHNName);
		dest.writeString(this.FPR_IDVersion);
		dest.writeString(this.FPR_IssuingAuthorityCode);
		dest.writeString(this.sexCode);
		dest.writeString(this.ReserveA);
		dest.writeString(this.GAT_IssuingAuthority);
		dest.writeString(this.GAT_PassportNo);
		dest.writeString(this.GAT_IssuingNo);
		dest.writeString(this.ReserveB);
		dest.writeString(this.ReserveC);
		dest.writeString(this.GAT);
	}
}
