/*
 * Holds one touch on a MainView: its x and y position and its pressed state.
 */
package kr.Torveza;

public  final class ViewTouchInfo{
	float posX, posY;
	boolean pressed;
	private MainView v;
	ViewTouchInfo(MainView v, float pX, float pY, boolean p){
		this.v = v;
		this.posX = pX;
		this.posY = pY;
		this.pressed = p;
	}
}
