package com.eltenex.utils.exception;

/**
 * Thrown by an object list asked for an element it does not hold.
 */
public class ListException extends RuntimeException
{
	/**
	 * Unchecked, so callers of list lookups need not declare or catch it.
	 */
	public ListException(String message)
	{
		super(message);
	}
}
