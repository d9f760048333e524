/*
 * Holds receipt details for an order in a single shared instance: recipient, phone, address,
 * payment method, order note, whether the address was changed, and the address id. getInstance
 * creates the object on first call and returns that same object afterwards, so values set on one
 * screen are visible wherever the instance is fetched later. String fields start null and isSave
 * starts false.
 */
package com.lannevia.model;

//收货信息
public class ReceiptMessageModel {
	/**
	 * Stays null until the first getInstance call, then holds the one object every later call
	 * returns.
	 */
	private static ReceiptMessageModel uniqueInstance = null;
	private String people;//收货人
	private String phone;//电话
	private String address;//地址
	private String zhifufangshi;//支付方式
	private String dingdanliuyan;//订单留言
	private boolean isSave;//地址是否修改过
	
	public String getShipId() {
		return shipId;
	}

	public void setShipId(String shipId) {
		this.shipId = shipId;
	}

	/**
	 * Declared after its accessors, which Java allows; it starts null like the other strings.
	 */
	private String shipId;//地址id
	
	/**
	 * A private constructor means getInstance is the only way to obtain an object.
	 */
	private ReceiptMessageModel(){}
	
	public static ReceiptMessageModel getInstance(){
		if (uniqueInstance == null) {
			uniqueInstance = new ReceiptMessageModel();
		} 
		
		return uniqueInstance;
	}
	public boolean isSave() {
		return isSave;
	}

	public void setSave(boolean isSave) {
		this.isSave = isSave;
	}

	public String getPeople() {
		return people;
	}
	public void setPeople(String people) {
		this.people = people;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZhifufangshi() {
		return zhifufangshi;
	}
	public void setZhifufangshi(String zhifufangshi) {
		this.zhifufangshi = zhifufangshi;
	}
	public String getDingdanliuyan() {
		return dingdanliuyan;
	}
	public void setDingdanliuyan(String dingdanliuyan) {
		this.dingdanliuyan = dingdanliuyan;
	}
	
}
