/*
 * Draws strings of digits and a few symbols as sprites cut from one shared numbers texture, which
 * holds three rows of glyphs in different sizes. Each draw method maps every character to a glyph
 * index and cuts its region at startX + index * (width + 2), so glyphs sit 2 pixels apart in the
 * texture. A method stops at the first character it cannot map and logs an error; glyphs already
 * queued stay drawn. The fields index, offset, strLen and charW are scratch values shared by all
 * methods and reset at the start of each call.
 */
package com.solrotro.appleshoot.graphics;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solrotro.appleshoot.assets.Assets;

public class NumSprite{

	
	/**
	 * Taken from Assets when the object is built, so Assets.NumbersTexture must be loaded before
	 * construction.
	 */
	public Texture numberTexture;

    /**
     * Texture origins of the three glyph rows: big glyphs start at y 0, small at y 32 and large at
     * y 54.
     */
    int bigStartX = 0;
    int bigStartY = 0;
    int smallStartX = 0;
    int smallStartY = 32;
    int largeStartX = 0;
    int largeStartY = 54;
    /**
     * Glyph heights per row; together with the start rows above they keep the rows from
     * overlapping (0..30, 32..52, 54..100).
     */
    static int smallH = 20;

    static int bigH = 30;
    static int largeH = 46;

    int index;
    int strLen;
    int offset;
    int charW;
    
    public NumSprite()
    {
    	this.numberTexture = Assets.NumbersTexture;
    }
    
    public static final int bigW = 26;
    public static final int smallW = 18;
    public static final int largeW = 38;
    
    /**
     * Only strings of one or two characters are drawn; longer ones are parsed but draw nothing. A
     * single digit is rotated and scaled about its own centre. With two digits the first takes its
     * origin at its right edge and the second at its left edge, so both scale about the seam
     * between them. For "12" at x 100, the first glyph lands at 62 and the second at 100 + 0 - 4 =
     * 96.
     */
    public void drawLevel(SpriteBatch batch, String s, float x, float y,float sX,float sY)
    {
    	offset = 0;
    	index = -1;
    	int len = s.length();
    	for(int i = 0; i < len; i++)
    	{
    		index = s.charAt(i) - '0';
    		if(index < 0 || index > 10)
    		{
    			Log.e("AS", "DrawBig error!");
    			break;
    		}
    		if(len==1)
    			batch.draw(numberTexture,  x + (i - s.length()/2.0f) * largeW+offset, y-largeH/2, largeW/2,largeH/2,largeW, largeH, sX,sY,0.0f, largeStartX + index * (largeW+2), largeStartY, largeW, largeH, false, false);
    		else if(len ==2)
        	{
        		if(i==0)
        			batch.draw(numberTexture, x + (i - s.length()/2.0f) * largeW+offset, y-largeH/2, largeW,largeH/2,largeW, largeH, sX,sY, 0.0f, largeStartX + index * (largeW+2), largeStartY, largeW, largeH, false, false);
        		else
        			batch.draw(numberTexture, x + (i - s.length()/2.0f) * largeW+offset, y-largeH/2, 0.0f,largeH/2,largeW, largeH, sX,sY, 0.0f, largeStartX + index * (largeW+2), largeStartY, largeW, largeH, false, false);
        	}
    			
    		// a leading "1" is narrower, so pull the next digit closer
    		if(index==1 && i==0)
    			offset = -4;
    	}	
    }
    
    /**
     * len is half the string's total width, and each glyph's origin is set at len - i * largeW
     * from its own left edge, which puts every origin on x. The whole string therefore scales
     * about (x, y). For "12", glyph 0 starts at x - 38 with origin 38, and glyph 1 starts at x
     * with origin 0.
     */
    public void drawShotCount(SpriteBatch batch, String s, float x, float y,float scale)
    {
    	
    	
    	index = -1;
    	float len = 0.5f*s.length()*largeW;
    	float tempLen;
    	for(int i = 0; i < s.length(); i++)
    	{
    		index = s.charAt(i) - '0';
    		if(index < 0 || index > 10)
    		{
    			Log.e("AS", "DrawBig error!");
    			break;
    		}
    
    		tempLen = i*largeW;
    		batch.draw(numberTexture,  i*largeW+x-len, y-largeH/2,len-tempLen, largeH/2, largeW, largeH, scale,scale,0.0f, largeStartX + index * (largeW+2), largeStartY, largeW, largeH, false, false);
    	}
    }
    
    /**
     * punctuation picks the alignment: 0 draws left to right from x, 1 centres the string on (x,
     * y) in both axes, and 2 ends the last glyph at x. Any other value draws nothing.
     */
    public void drawLarge(SpriteBatch batch, String s, float x, float y,int punctuation)
    {
    	index = -1;
    	for(int i = 0; i < s.length(); i++)
    	{
    		index = s.charAt(i) - '0';
    		if(index < 0 || index > 10)
    		{
    			Log.e("AS", "DrawBig error!");
    			break;
    		}
    		switch(punctuation)
    		{
    		case 0:
    			batch.draw(numberTexture, x + i * largeW, y, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			break;
    		case 1:
    			batch.draw(numberTexture,  x + (i - s.length()/2.0f) * largeW, y-largeH/2, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			break;
    		case 2:
    			batch.draw(numberTexture, x - (s.length() - i) * largeW, y, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			break;
    		}
    	}
    }

    /**
     * Lays glyphs out exactly like drawLarge, using the same three punctuation cases.
     */
    public void drawLargeCenter(SpriteBatch batch, String s, float x, float y,int punctuation)
    {
    	index = -1;
    	for(int i = 0; i < s.length(); i++)
    	{
    		index = s.charAt(i) - '0';
    		if(index < 0 || index > 10)
    		{
    			Log.e("AS", "DrawBig error!");
    			break;
    		}
    		switch(punctuation)
    		{
    		case 0:
    			
    			batch.draw(numberTexture, x + i * largeW, y, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			
    			break;
    		case 1:
    			batch.draw(numberTexture,  x + (i - s.length()/2.0f) * largeW, y-largeH/2, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			break;
    		case 2:
    			batch.draw(numberTexture, x - (s.length() - i) * largeW, y, largeStartX + index * (largeW+2), largeStartY, largeW, largeH);
    			break;
    		}
    	}
    }
    
    /**
     * '*' maps to glyph 10, after the digits. When fixedWidth is true, glyphs run right from x;
     * when false they are right-aligned to end at x. For "12" with false, they land at x - 52 and
     * x - 26.
     */
    public void drawBig(SpriteBatch batch, String s, float x, float y, boolean fixedWidth)
    {
    	index = -1;
    	
    	for(int i = 0; i < s.length(); i++)
    	{
    		if( s.charAt(i) == '*')
    			index = 10;
    		else
    			index = s.charAt(i) - '0';
    		if(index < 0 || index > 10)
    		{
    			Log.e("AS", "DrawBig error!");
    			break;
    		}
    		if(fixedWidth) batch.draw(numberTexture, x + i * bigW, y, bigStartX + index * (bigW + 2), bigStartY, bigW, bigH);
    		else batch.draw(numberTexture, x - (s.length() - i) * bigW, y, bigStartX + index * (bigW + 2), bigStartY, bigW, bigH);
    	}
    }
    
    /**
     * '%', '-', 's' and '/' map to glyphs 10 to 13, and each symbol gets a narrower advance in
     * charW. Every glyph is still cut at the full smallW width.
     */
    public void drawSmall(SpriteBatch batch, String s, float x, float y, boolean fixedWidth)
    {
    	offset = 0;
    	index = -1;
    	char c;
    	for(int i = 0; i < s.length(); i++)
    	{
    		c = s.charAt(i);
    		switch(c)
    		{
    		case '%':
    			index = 10;
    			charW = smallW;
    			break;
    		case '-':
    			index = 11;
    			charW = smallW - 4;
    			break;
    		case 's':
    			index = 12;
    			charW = smallW - 5;
    			break;
    		case '/':
    			index = 13;
    			charW = smallW - 6;
    			break;
    		default:
    			index = c - '0';
    			charW = smallW;
    			break;
    		}
    		
    		if(index < 0 || index > 13)
    		{
    			Log.e("AS", "DrawSmall error!");
    			break;
    		}
    		// In this branch each glyph advances by its own charW, so "5-3" lands at x, x + 18 and
    		// x + 32. The other branch ignores charW and right-aligns the string in full smallW
    		// steps.
    		if(fixedWidth)
    			batch.draw(numberTexture, x + offset, y, smallStartX + index * (smallW + 2), smallStartY, smallW, smallH);
    		else
    			batch.draw(numberTexture, x - (s.length() - i) * smallW, y, smallStartX + index * (smallW + 2), smallStartY, smallW, smallH);
    		offset += charW;
    	}
    }
    
    /**
     * Makes two passes over the string. The first adds up the same per-character advances that
     * drawSmall uses into strLen. The second starts at x - strLen / 2, so the text is centred on
     * x. For "50%", strLen is 54 and drawing starts at x - 27.
     */
    public void drawSmallCenter(SpriteBatch batch, String s, float x, float y)
    {
    	strLen = 0;
    	char c;
    	for(int i = 0; i < s.length(); i++)
    	{
    		c = s.charAt(i);
    		switch(c)
    		{
    		case '%':
    			charW = smallW;
    			break;
    		case '-':
    			charW = smallW - 4;
    			break;
    		case 's':
    			charW = smallW - 5;
    			break;
    		case '/':
    			charW = smallW - 6;
    			break;
    		default:
    			charW = smallW;
    			break;
    		}
    		strLen += charW;
    	}
    	
    	offset = 0;
    	index = -1;
    	for(int i = 0; i < s.length(); i++)
    	{
    		c = s.charAt(i);
    		switch(c)
    		{
    		case '%':
    			index = 10;
    			charW = smallW;
    			break;
    		case '-':
    			index = 11;
    			charW = smallW - 4;
    			break;
    		case 's':
    			index = 12;
    			charW = smallW - 5;
    			break;
    		case '/':
    			index = 13;
    			charW = smallW - 6;
    			break;
    		default:
    			index = c - '0';
    			charW = smallW;
    			break;
    		}
    		
    		if(index < 0 || index > 13)
    		{
    			Log.e("AS", "DrawSmall error!");
    			break;
    		}
    		batch.draw(numberTexture, x-strLen*0.5f + offset, y, smallStartX + index * (smallW + 2), smallStartY, smallW, smallH);
    		offset += charW;
    	}
    }
   
    
}
