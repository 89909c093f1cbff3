/*
 * Finds the position of a value in an int list, an int array or a String array. The List overload
 * unboxes each element into an int array and passes it to the array search.
 */
package com.telvorix.util;

import java.util.List;

public class CollectionUtil {
	
	public static int indexOf(List list, int member) {
		// -1 means the list was null or no element matched.
		int index = -1;
		
		if(list != null) {
			int[] array = new int[list.size()];
			for(int i = 0; i < array.length; i++) {
				array[i] = (Integer)list.get(i);
			}
			
			index = indexOf(array, member);
		}
		
		return index;
	}
	
	public static int indexOf(int[] list, int member) {
		int index = -1;
		
		if(list != null) {
			for(int i = 0; i < list.length; i++) {
				if(list[i] == member) {
					index = i;
				}
			}
		}
		
		return index;
	}
	
	public static int indexOf(String[] list, String member) {
		int index = -1;
		
		if(list != null) {
			for(int i = 0; i < list.length; i++) {
				if(list[i].equals(member)) {
					index = i;
				}
			}
		}
		
		return index;
	}
	
}
