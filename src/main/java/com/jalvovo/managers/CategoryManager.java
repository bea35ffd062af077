/*
 * Reads the category list from the internal file data/category once and keeps it in two static
 * parallel lists, so a category and its file name share one index. Each non-empty line must split
 * on commas into exactly two parts, which are trimmed; any other line is skipped.
 */
package com.jalvovo.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class CategoryManager {
	
	static private ArrayList<String> categories = new ArrayList<String>(); 
	static private ArrayList<String> filenames = new ArrayList<String>();
	static public void load() {
		// Stops repeated calls from adding duplicates, but if no valid line was read, each later
		// call reads the file again.
		if (categories.isEmpty() == false)
			return;
		
		FileHandle cfh = Gdx.files.internal("data/category");
		InputStream i;
		try {
			i = cfh.read();
			BufferedReader in = new BufferedReader(new InputStreamReader(i));
			String line;
			while ((line = in.readLine()) != null) {
				if(line.length() > 0) {
					String[] value = line.split(",");
					// For example, "Animals , animals.txt" gives "Animals" and "animals.txt",
					// while a line with two commas gives three parts and is dropped.
					if(value.length == 2) {
						categories.add(value[0].trim());
						filenames.add(value[1].trim());
					}
						
				}
			}
			in.close();
		} catch (IOException e) {
			
		}
		
	}
	
	public static Object[] getCategories() {
		return categories.toArray();
	}
	
	public static String[] getStringCategories() {
		// Copies into a String[] of the same length so callers get a typed array instead of
		// Object[].
		return Arrays.copyOf(categories.toArray(), categories.toArray().length, String[].class);
	}

	public static Object[] getFilenames() {
		return filenames.toArray();
	}
}
