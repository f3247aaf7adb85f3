/*
 * Holds one data-file entry, a word with three spelling strings; getters pass each value through
 * StringUtil.checkBlank while setters store values as given.
 */
package org.melrobex.util.cnpy;

import org.melrobex.util.StringUtil;

public class PinYinUnit {
	
	private String _cnWord;
	private String _spellExpress;
	private String _spellTone;
	private String _spellInput;
	
	/**
	 * Argument order matches the column order PinYinCache reads: word, then expression, tone and
	 * input spellings.
	 */
	public PinYinUnit(String cnWord, String spellExpress, String spellTone, String spellInput){
		_cnWord = cnWord;
		_spellExpress = spellExpress;
		_spellTone = spellTone;
		_spellInput = spellInput;
	}

	public String getCnWord() {
		return StringUtil.checkBlank(_cnWord);
	}

	public void setCnWord(String word) {
		_cnWord = word;
	}

	public String getSpellExpress() {
		return StringUtil.checkBlank(_spellExpress);
	}

	public void setSpellExpress(String expSpell) {
		_spellExpress = expSpell;
	}

	public String getSpellInput() {
		return StringUtil.checkBlank(_spellInput);
	}

	public void setSpellInput(String inputSpell) {
		_spellInput = inputSpell;
	}

	public String getSpellTone() {
		return StringUtil.checkBlank(_spellTone);
	}

	public void setSpellTone(String spellTone) {
		_spellTone = spellTone;
	}
	
	
}
