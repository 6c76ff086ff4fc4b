/*
 * Holds the thumbnail and full-size image URIs for one photo, with getters and setters, plus a
 * public image id and a thumbnail string.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

@SuppressLint("Instantiatable")
public class PhotoItem {
	private Uri thumbnailUri;
	private Uri fullImageUri;
	public int ImageId;
	public String ThumbURI;
	public PhotoItem(Uri thumbnailUri, Uri fullImageUri) {
		this.thumbnailUri = thumbnailUri;
		this.fullImageUri = fullImageUri;
	}

	/**
	 * Also sets ImageId and logs it under the tag ImageId; the two-argument constructor leaves
	 * ImageId at 0.
	 */
	public PhotoItem(Uri thumbnailUri, Uri fullImageUri, int ImageId) {
		this.thumbnailUri = thumbnailUri;
		this.fullImageUri = fullImageUri;
		this.ImageId = ImageId;
		Log.i("ImageId", ImageId+"");
	}

	public Uri getThumbnailUri() {
		return thumbnailUri;
	}

	public void setThumbnailUri(Uri thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}

	public Uri getFullImageUri() {
		return fullImageUri;
	}

	public void setFullImageUri(Uri fullImageUri) {
		this.fullImageUri = fullImageUri;
	}
	
	
	
}
