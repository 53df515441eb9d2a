/*
 * Callback interface: an implementer receives the Face that was selected through onFaceSelected.
 */
package com.calnevio.qinzizuji.face.listener;

import com.calnevio.qinzizuji.face.Face;

public interface FaceSelectListener {
	public void onFaceSelected(Face face);
}
