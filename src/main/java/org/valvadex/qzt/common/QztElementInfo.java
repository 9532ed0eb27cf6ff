/*
 * Holds one base data element as a name and a code, and is Serializable so it can be put into an
 * Intent extra and read back.
 */
package org.valvadex.qzt.common;

import java.io.Serializable;

/**
 * 基础数据的一项: 名称和代码
 */
public class QztElementInfo implements Serializable {

	private String name;//名称
	private String code;//代码

	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return this.name;
	}
	public void setCode(String code){
		this.code=code;
	}
	public String getCode(){
		return this.code;
	}

	/**
	 * Returns the code rather than the name, so anything that prints the element through toString
	 * shows the code.
	 */
	@Override
	public String toString(){
		return this.code;
	}
}
