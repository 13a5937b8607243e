/*
 * Receives each subtitle style change made in SubtitleStylePopup, and its dismissal.
 */
package renterix.me.vms.dialog;

public interface SubtitleStyleListener {
	void onColorChanged(String color);
	
	void onMarginChanged(int margin);
	
	void onSizeChanged(int size);
	
	void onDelayChanged(float delay);
	
	void onPopupDismissed();
}
