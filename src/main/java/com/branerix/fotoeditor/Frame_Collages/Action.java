/*
 * Defines two string constants for use as intent action names.
 */
package com.branerix.fotoeditor.Frame_Collages;

public class Action {

	public static final String ACTION_MULTIPLE_PICK = "example.ACTION_MULTIPLE_PICK";
	public static final String ACTION_PICK = "example.ACTION_PICK";
}
