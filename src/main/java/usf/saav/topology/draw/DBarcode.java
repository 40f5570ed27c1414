/*
 * Draws a persistence diagram as a barcode, one horizontal bar per feature from birth to death
 * stacked in rows, and lets a mouse press select a bar, which is then drawn red. setData fixes the
 * horizontal scale from the diagram maximum, hideInfinite sets the row height from how many bars
 * are shown, and draw and mousePressed walk features in the same order and skip the same ones, so
 * their row indices line up.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

import usf.saav.topology.ph.PersistenceDiagram;
import usf.saav.topology.ph.PersistenceFeature;

public class DBarcode extends DBasic
{
	PersistenceDiagram<?> pd;
	float x_scale, y_scale, x_start, y_start, maxDeath;
	PersistenceFeature selected=null;
	boolean hideInf=false;
	
	public DBarcode(PApplet p)
	{
		super(p);
	}
	
	public void setData(PersistenceDiagram<?> pd)
	{
		this.pd = pd;
		// Adds 10% headroom past the largest value; an infinite, zero or over-1e10 result falls
		// back to 1. E.g. maximum 5 gives 5.5, and with w=220 x_scale is 200/5.5, about 36.4.
		maxDeath = pd.getMaximum()*1.1f;
		if (Float.isInfinite(maxDeath) || maxDeath>1e10 || maxDeath==0) {
			maxDeath = 1;
		}
		// Uses the width last set by setPosition.
		x_scale = (w-20) / maxDeath;
		hideInfinite(hideInf);
	}
	
	@Override
	public void setPosition(int _sx, int _sy, int _w, int _h)
	{
		super.setPosition(_sx, _sy, _w, _h);
		x_start = _sx+10;
		y_start = _sy+10;
	}
	
	public void hideInfinite(boolean val)
	{
		hideInf = val;
		if (pd==null) return;
		int cnt=pd.size();
		if (hideInf)
		{
			cnt=0;
			for(int i=0;i<pd.size();i++)
			{
				float d = pd.getDeath(i);
				// Deaths beyond maxDeath count as unbounded and are left out of the row count when
				// hidden.
				if (d<=maxDeath) cnt++;
			}
		}
		y_scale = (float)(h-20) / cnt;
	}
	
	@Override public void draw() 
	{
		if (pd==null) return;
		papplet.strokeWeight(.5f);
		int curI=0;
		for(int _i=0;_i<pd.size();_i++)
		{
			float b = pd.getBirth(_i);
			float d = pd.getDeath(_i);
			if (hideInf && d>maxDeath) continue;
			papplet.stroke(75);
			papplet.fill(150);
			// Unbounded bars are clipped at maxDeath and drawn blue.
			if (d>maxDeath)
			{
				papplet.stroke(220);
				papplet.fill(150,150,225);
				d=maxDeath;
			}
			if (pd.get(_i)==selected)
			{
				papplet.stroke(100,0,0);
				papplet.fill(150,0,0);
			}
			papplet.rect(x_start+b*x_scale, y_start+2+curI*y_scale, (d-b)*x_scale, y_scale);
			curI++;
		}
		papplet.noFill();
		papplet.rect(u0, v0, w, h);
	}
	@Override
	public boolean mousePressed()
	{
		// Presses outside the bar area return false, reporting the event as not handled here.
		if (papplet.mouseX<x_start || papplet.mouseX>u0+w) return false;
		if (papplet.mouseY<y_start || papplet.mouseY>v0+h) return false;
		// With no diagram yet there is no bar to select.
		if (pd==null) return true;
		int curI=0;
		for(int _i=0;_i<pd.size();_i++)
		{
			float b = pd.getBirth(_i);
			float d = pd.getDeath(_i);
			float x = papplet.mouseX - (x_start+b*x_scale);
			float y = papplet.mouseY - (y_start+2+curI*y_scale);
			float eps = 2;
			// The skip comes before curI++ so hidden bars take no row, matching draw.
			if (hideInf && d>maxDeath) continue;
			// Hit box has 2 pixels of slack on each side; a later matching bar overwrites an
			// earlier one.
			if (x>=-eps && x<=(d-b)*x_scale+eps && y>=-eps && y<=y_scale-4+eps) {
				selected = pd.get(_i);
			}
			curI++;
		}
		return true;
	}
	@Override
	public boolean mouseReleased()
	{
		if (papplet.mouseX<x_start || papplet.mouseX>u0+w) return false;
		if (papplet.mouseY<y_start || papplet.mouseY>v0+h) return false;
		return true;
	}
}
