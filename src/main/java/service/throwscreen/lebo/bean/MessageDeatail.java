/*
 * Serializable holder pairing a text value with an arbitrary object payload.
 */
package service.throwscreen.lebo.bean;

import java.io.Serializable;

public class MessageDeatail implements Serializable {

	public String text;
	public Object obj;

}
