/*
 * One four-column row of an order list: the constructor inflates the row layout into itself and
 * fills the columns from the record's first four values. Styling methods set size, font and colors
 * per column, and the status methods restyle only the third column. Color names or decimal numbers
 * become colors through parseColor.
 */
package kr.Torveza;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemView extends LinearLayout {
	private TextView val1;
	private TextView val2;
	private TextView val3;
	private TextView val4;
	private StringRecord info;

	public ItemView( Context context, StringRecord info) {
		super( context);
		((LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( 
				R.layout.orderlist_style, this, true);
		this.val1 = (TextView) findViewById( R.id.order_val1);
		this.val1.setText( info.getValue(0));
		this.val2 = (TextView) findViewById( R.id.order_val2);
		this.val2.setText( info.getValue(1));
		this.val3 = (TextView) findViewById( R.id.order_val3);
		this.val3.setText( info.getValue(2));
		this.val4 = (TextView) findViewById( R.id.order_val4);
		this.val4.setText( info.getValue(3));
		this.info = info;
	}

	/**
	 * Known names map to platform colors, anything else is read as a decimal ARGB int, e.g.
	 * "-16777216" is opaque black but "255" is blue with zero alpha; null or unparsable text falls
	 * back to white.
	 */
	private static int parseColor( String s) {
		try {
			if( s.equals( "RED"))
				return Color.RED;
			else if( s.equals( "YELLOW"))
				return Color.YELLOW;
			else if( s.equals( "GREEN"))
				return Color.GREEN;
			else if( s.equals( "BLUE"))
				return Color.BLUE;
			else if( s.equals( "BLACK"))
				return Color.BLACK;
			else if( s.equals( "WHITE"))
				return Color.WHITE;
			else if( s.equals( "DKGRAY"))
				return Color.DKGRAY;
			else if( s.equals( "CYAN"))
				return Color.CYAN;
			
			return Integer.parseInt(s);
		} catch(Exception e) { }
		
		return Color.WHITE;
	}

	private static void styleCell( TextView txt, int width, int height, int fontsize, String forecolor, String backcolor) {
		txt.setWidth( width);
		txt.setHeight( height);
		// Font size uses TextView's default scaled-pixel unit; width and height are pixels.
		txt.setTextSize( fontsize);
		txt.setTextColor( parseColor( forecolor));
		txt.setBackgroundColor( parseColor( backcolor));
	}

	/**
	 * Columns are numbered 1 to 4; other values are ignored.
	 */
	public final void setColumnGravity( int col, int gravity) {
		if( col == 1)
			val1.setGravity( gravity);
		else if( col == 2)
			val2.setGravity( gravity);
		else if( col == 3)
			val3.setGravity( gravity);
		else if( col == 4)
			val4.setGravity( gravity);
	}

	/**
	 * Each column gets its own width while height, font and colors are shared.
	 */
	public final void setStyle( int width1, int width2, int width3, int width4, int height, int fontsize, String forecolor, String backcolor) {
		styleCell( val1, width1, height, fontsize, forecolor, backcolor);
		styleCell( val2, width2, height, fontsize, forecolor, backcolor);
		styleCell( val3, width3, height, fontsize, forecolor, backcolor);
		styleCell( val4, width4, height, fontsize, forecolor, backcolor);
	}

	public final void styleAllCells( int width, int height, int fontsize, String forecolor, String backcolor) {
		styleCell( val1, width, height, fontsize, forecolor, backcolor);
		styleCell( val2, width, height, fontsize, forecolor, backcolor);
		styleCell( val3, width, height, fontsize, forecolor, backcolor);
		styleCell( val4, width, height, fontsize, forecolor, backcolor);
	}

	/**
	 * Changes only the third column's colors, leaving its text.
	 */
	public final void setColors( String text_color, String bg_color) {
		val3.setTextColor( parseColor( text_color));
		val3.setBackgroundColor( parseColor( bg_color));
	}

	/**
	 * Replaces the third column's text and colors together.
	 */
	public final void setStatus( String text, String text_color, String bg_color) {
		val3.setText( text);
		val3.setTextColor( parseColor( text_color));
		val3.setBackgroundColor( parseColor( bg_color));
	}
}
