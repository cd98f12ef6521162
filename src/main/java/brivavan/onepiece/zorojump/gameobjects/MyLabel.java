/*
 * Draws text with a bitmap font loaded from fontPath, in the colour set by SetColor, which starts
 * as white. CENTER and RIGHT lay the text out in a font cache and shift it by its measured bounds,
 * while LEFT draws directly with the font at the given point.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Vector2;

public class MyLabel
{
	private Batch m_Batch;
	private BitmapFont m_BitmapFont;
	private BitmapFontCache m_BitmapFontCache;
	private Color m_color;
	
	
	public MyLabel(Batch batch, String fontPath)
	{
		m_Batch=batch;
		
		m_BitmapFont = new BitmapFont(Gdx.files.internal(fontPath), false);
		m_BitmapFontCache = new BitmapFontCache(m_BitmapFont);
		m_color=new Color(1, 1, 1, 1);
	}
	
	public void SetColor(Color c)
	{
		m_color=c;
	}
	
	public void Draw(String text, Vector2 position, int align)
	{
		// Lays the text out at the origin to measure it; the one cache is reused on every call.
		BitmapFont.TextBounds bound=m_BitmapFontCache.setMultiLineText(text, 0, 0);
		switch (align)
		{
		case TextAlign.CENTER:
			
			// Centred on the point; for example, bounds 2 wide and 1 high at (5,5) place the cache
			// at (4,4.5).
			m_BitmapFontCache.setPosition(position.x-bound.width/2, position.y-bound.height/2);
			m_BitmapFontCache.setColors(m_color);
			m_BitmapFontCache.draw(m_Batch);
			break;
		case TextAlign.LEFT:
			m_BitmapFont.setColor(m_color);
			m_BitmapFont.draw(m_Batch, text, position.x, position.y);
			break;
		case TextAlign.RIGHT:
			// The text ends at position.x and is vertically centred.
			m_BitmapFontCache.setPosition(position.x-bound.width, position.y-bound.height/2);
			m_BitmapFontCache.setColors(m_color);
			m_BitmapFontCache.draw(m_Batch);
			break;
		// Any other align value draws nothing.
		default:
			break;
		}
	}
}
