/*
 * Checked exception that carries only a detail message.
 */
package com.calnevio.widget;

/** 
 * 自定义异常
 */
public class CustomException extends Exception 
{
	public CustomException(String detailMessage) 
    {
        super(detailMessage);
    }
}
