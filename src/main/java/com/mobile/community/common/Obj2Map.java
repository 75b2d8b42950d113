/*
 * Copies an object's own fields into a map from field name to the value's string form, using
 * reflection.
 */
package com.mobile.community.common;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Obj2Map
{
	public static Map<String, String> ConvertObjToMap(Object obj)
	{
		Map<String, String> reMap = new HashMap<String, String>();
		// A null object yields null, not an empty map.
		if (obj == null)
			return null;
		// Only fields declared by the runtime class are read, including private ones; inherited
		// fields are not.
		Field[] fields = obj.getClass().getDeclaredFields();
		try
		{
			for (int i = 0, len = fields.length; i < len; i++)
			{
				try
				{
					Field varField = obj.getClass().getDeclaredField(fields[i].getName());
					varField.setAccessible(true);
					Object o = varField.get(obj);

					// Null field values are stored as null entries; a field that fails to read is
					// printed and skipped.
					reMap.put(fields[i].getName(), o == null ? null : o.toString());
				}
				catch (NoSuchFieldException e)
				{

					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{

					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{

					e.printStackTrace();
				}

			}

		}
		catch (SecurityException e)
		{

			e.printStackTrace();
		}

		return reMap;
	}
}
