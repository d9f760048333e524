/*
 * Update-check reply: result status, message, version code and name, update text, the is_update
 * flag and a file path. Its status field is named result rather than res, so code that reads
 * getRes does not apply to it.
 */
package com.lannevia.beans;

public class UpDateBean {
	private int result;
	private String msg;
	/**
	 * versioncode is a string, so parse it with Integer.parseInt before comparing; as text, "10"
	 * sorts before "9".
	 */
	private String versioncode;
	private String versionname;
	private String updateinfo;
	private String is_update;
	private String filepath;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}

	public String getIs_update() {
		return is_update;
	}

	public void setIs_update(String is_update) {
		this.is_update = is_update;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
