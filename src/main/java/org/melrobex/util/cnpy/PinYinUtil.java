/*
 * Static front end over one shared PinYinCache: load fills it, and each spelling lookup goes
 * through getWordUnit, which yields null for words the cache lacks, including before any load.
 * getWordDescStringBuffer builds one word's text from a chosen spelling and an optional word
 * placement, and getStringDesc applies it char by char to a whole string.
 */
package org.melrobex.util.cnpy;

import java.io.File;

import org.melrobex.util.StringUtil;

public class PinYinUtil {
	
	public static final int CNWORD_POSITION_NONE = 0;
	public static final int CNWORD_POSITION_LEFT = 1;
	public static final int CNWORD_POSITION_RIGHT = 2;
	
	public static final int SPELL_TYPE_NONE = 0;
	public static final int SPELL_TYPE_INPUT = 1;
	public static final int SPELL_TYPE_INPUT_TONE = 2;
	public static final int SPELL_TYPE_EXPRESS = 3;
	
	private static PinYinCache _pinYinCache = new PinYinCache();
	
	public static void load() throws Exception{
		_pinYinCache.load();
	}
	
	public static void load(File dataFile)throws Exception{
		_pinYinCache.load(dataFile);
	}
	
	public static void reloadCache() throws Exception{
		_pinYinCache.reload();
	}
	
	public static PinYinUnit getWordUnit(String cnWord){
		return _pinYinCache.getWordUnit(cnWord);
	}
	
	public static String getSpellExpress(String cnWord){
		PinYinUnit pinYinUnit = getWordUnit(cnWord);
		if (pinYinUnit == null)
			return null;
		return pinYinUnit.getSpellExpress();
	}
	
	public static String getSpellTone(String cnWord){
		PinYinUnit pinYinUnit = getWordUnit(cnWord);
		if (pinYinUnit == null)
			return null;
		return pinYinUnit.getSpellTone();
	}
	
	public static String getSpellInput(String cnWord){
		PinYinUnit pinYinUnit = getWordUnit(cnWord);
		if (pinYinUnit == null)
			return null;
		return pinYinUnit.getSpellInput();
	}
	
	public static String getStringDesc(String cnWordStr, 
			int spellType, int cnWordPosition, boolean fillWithSpace, boolean keepNonCnWord){
		if (StringUtil.empty(cnWordStr))
			return cnWordStr;
		StringBuffer sb = new StringBuffer();
		StringBuffer sbLine = null;
		for(int i=0; i<cnWordStr.length(); i++){
			char cCnWord = cnWordStr.charAt(i);
			// Each char is looked up as a one-char string, so cache keys longer than one char
			// never match here.
			sbLine = getWordDescStringBuffer(cCnWord, spellType, cnWordPosition);
			if (sbLine != null){
				sb.append(sbLine);
				// A space follows every emitted item, including the last, so two known chars with
				// input spellings I1 and I2 give "I1 I2 ".
				if (fillWithSpace)
					sb.append(' ');
			}
			else{
				// Chars with no cache entry are dropped unless keepNonCnWord is set, in which case
				// they are copied unchanged.
				if (keepNonCnWord){
					sb.append(cCnWord);
					if (fillWithSpace)
						sb.append(' ');
				}
			}
		}
		return sb.toString();
	}
	
	public static StringBuffer getWordDescStringBuffer(char cnWord, 
			int spellType, int cnWordPosition){
		return getWordDescStringBuffer(new String(new char[]{cnWord}), spellType, cnWordPosition);
	}
	
	public static StringBuffer getWordDescStringBuffer(String cnWord, 
			int spellType, int cnWordPosition){
		PinYinUnit pinYinUnit = getWordUnit(cnWord);
		if (pinYinUnit == null)
			return null;
		StringBuffer sb = new StringBuffer();
		// Unknown spell types fall back to the input spelling; SPELL_TYPE_NONE leaves the buffer
		// empty, so with a word position the result is just the word.
		switch(spellType){
		
		case SPELL_TYPE_NONE:
			break;
		case SPELL_TYPE_INPUT:
			sb.append(pinYinUnit.getSpellInput());
			break;
		case SPELL_TYPE_INPUT_TONE:
			sb.append(pinYinUnit.getSpellInput())
				.append(pinYinUnit.getSpellTone());
			break;
		case SPELL_TYPE_EXPRESS:
			sb.append(pinYinUnit.getSpellExpress());
			break;
		default:
			sb.append(pinYinUnit.getSpellInput());
			break;
		}
		// Placement runs after the spelling is built: with input spelling I, tone T and word W,
		// INPUT_TONE with LEFT gives W+I+T, and with RIGHT gives I+T+W.
		switch(cnWordPosition){
		case CNWORD_POSITION_LEFT:
			sb.insert(0, pinYinUnit.getCnWord());
			break;
		case CNWORD_POSITION_RIGHT:
			sb.append(pinYinUnit.getCnWord());
			break;
		default:
			break;
		}
		return sb;
	}
	
	public static String getWordDesc(String cnWord, int spellType, int cnWordPosition){
		StringBuffer sb = getWordDescStringBuffer(cnWord, spellType, cnWordPosition);
		if (sb == null)
			return null;
		return sb.toString();
	}
	
}
