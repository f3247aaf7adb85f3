/*
 * Reads a comma-separated data file into a Hashtable that maps each line's first field to a
 * PinYinUnit built from its first four fields; reload replays the file remembered by the last load
 * that passed the file check.
 */
package org.melrobex.util.cnpy;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Map;

import org.melrobex.util.StringUtil;

public class PinYinCache {
	
	public static final String PINYIN_DATA_FILE_NAME = "pinyin.txt";
	
	private Map _pinYinCache = new Hashtable();
	
	private File _dataFile = null;
	
	public void load() throws Exception {
		load(new File(PINYIN_DATA_FILE_NAME));
	}

	public void load(File dataFile) throws Exception {
		if (!dataFile.isFile()) {
			throw new Exception("Data file does not exists");			
		}
		_dataFile = dataFile;
		_pinYinCache.clear();
		
		RandomAccessFile raf = new RandomAccessFile(dataFile, "r");

		String str = null;
		while ((str = raf.readLine()) != null) {
			// readLine turns each byte into one char, so re-encoding as ISO-8859-1 recovers the
			// raw bytes, which are then decoded with the platform default charset.
			str = new String(str.getBytes("iso8859-1"));
			String[] items = StringUtil.split(str, ',');
			if (items.length < 4)
				continue;

			PinYinUnit unit = new PinYinUnit(items[0], items[1], items[2],
					items[3]);
			
			// With duplicate first fields, the last line wins.
			_pinYinCache.put(items[0], unit);
		}
		raf.close();
	}
	
	public void reload() throws Exception{
		if (_dataFile!=null && _dataFile.isFile())
			load(_dataFile);
	}
	
	public PinYinUnit getWordUnit(String cnWord){
		return (PinYinUnit) _pinYinCache.get(cnWord);
	}
	
}
