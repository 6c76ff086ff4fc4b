package com.branerix.fotoeditor.For_collages;

/**
 * Empty entry point; main does nothing.
 */
public class Snippet {

	public static void main(String[] args) {
	}

}
