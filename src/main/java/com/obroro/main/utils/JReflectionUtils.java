/*
 * Reads and writes object fields by attribute name, and maps attribute names to database column
 * names. Every public method goes through findField, which builds the field list with getAllFields
 * on each call, so nothing is cached between lookups. getField makes the found field accessible
 * and turns a miss into IllegalArgumentException, while getAttributeDBAnnotation tolerates a miss.
 * setAtribute passes each value through convert, so that JDBC result types fit the declared field
 * type.
 */
package com.obroro.main.utils;

import com.obroro.main.model.JFieldDatabase;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Field access by attribute name for the JDBC repositories. A name resolves to the field of that
 * name; failing that, to the field whose name matches it ignoring case or in camelCase ("id_site"
 * to idSite); failing that, to the field whose @JFieldDatabase name matches it ("obs").
 */
public final class JReflectionUtils {

	private JReflectionUtils() {
	}

	/**
	 * Instance fields of the class and of its superclasses.
	 */
	public static List<Field> getAllFields(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		// Walks up the hierarchy and stops before Object, so subclass fields come first in the
		// list. When two classes declare the same name, the subclass field wins the searches in
		// findField.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static constants and synthetic fields, such as an inner class's outer-instance
				// reference, are left out, so they can never be read or set by name.
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	public static Object getAtribute(Object object, String attribute) {
		// An unknown name throws IllegalArgumentException from getField. The checked
		// IllegalAccessException below is rethrown unchecked.
		Field field = getField(object.getClass(), attribute);
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The value is converted to the field type where JDBC returns another one (numbers, dates). A
	 * null value leaves a primitive field unchanged.
	 */
	public static void setAtribute(Object object, String attribute, Object value) {
		Field field = getField(object.getClass(), attribute);
		if (value == null && field.getType().isPrimitive()) {
			return;
		}
		try {
			// For example, a Long read from a count column and set into an int field arrives as an
			// Integer through convert.
			field.set(object, convert(value, field.getType()));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when the attribute does not exist or has no annotation.
	 */
	public static JFieldDatabase getAttributeDBAnnotation(Class<?> type, String attribute) {
		Field field = findField(type, attribute);
		return field == null ? null : field.getAnnotation(JFieldDatabase.class);
	}

	/**
	 * The @JFieldDatabase name, or the attribute name itself.
	 */
	public static String getDBColumnNameFromAttribute(Class<?> type, String attribute) {
		JFieldDatabase annotation = getAttributeDBAnnotation(type, attribute);
		// An annotation with an empty name falls back to the attribute name. The result is
		// therefore empty only when the attribute itself is empty.
		return annotation != null && !annotation.name().isEmpty() ? annotation.name() : attribute;
	}

	private static Field getField(Class<?> type, String attribute) {
		Field field = findField(type, attribute);
		if (field == null) {
			throw new IllegalArgumentException("Atributo " + attribute + " não existe em " + type.getName());
		}
		// Applied on every lookup, since fields are not cached. It lets get and set reach private
		// fields.
		field.setAccessible(true);
		return field;
	}

	private static Field findField(Class<?> type, String attribute) {
		if (attribute == null) {
			return null;
		}
		List<Field> fields = getAllFields(type);
		// Computed once, before the passes. For a name without "_" it equals the attribute, so the
		// second pass is then only a case-insensitive match.
		String camelCase = JStringUtils.toCamelCase(attribute);
		// The passes run in order of strictness: exact name, then case-insensitive or camelCase,
		// then annotation name. An exact match anywhere in the hierarchy therefore beats a looser
		// match on an earlier field.
		for (Field field : fields) {
			if (field.getName().equals(attribute)) {
				return field;
			}
		}
		for (Field field : fields) {
			if (field.getName().equalsIgnoreCase(attribute) || field.getName().equalsIgnoreCase(camelCase)) {
				return field;
			}
		}
		// Last resort: the column name as written in @JFieldDatabase, compared ignoring case.
		for (Field field : fields) {
			JFieldDatabase annotation = field.getAnnotation(JFieldDatabase.class);
			if (annotation != null && annotation.name().equalsIgnoreCase(attribute)) {
				return field;
			}
		}
		return null;
	}

	private static Object convert(Object value, Class<?> fieldType) {
		// Boxes a primitive target, so int becomes Integer. This lets isInstance and the class
		// comparisons below work for primitive fields too.
		Class<?> type = MethodType.methodType(fieldType).wrap().returnType();
		// A value already of the target type passes through untouched.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		// Numbers go through the Number accessors. For example, a BigDecimal 12.50 bound for a
		// Double field becomes 12.5. For a Boolean field, 0 gives false and any other value gives
		// true.
		if (value instanceof Number) {
			Number number = (Number) value;
			if (type == Integer.class) {
				return number.intValue();
			} else if (type == Long.class) {
				return number.longValue();
			} else if (type == Double.class) {
				return number.doubleValue();
			} else if (type == Float.class) {
				return number.floatValue();
			} else if (type == Short.class) {
				return number.shortValue();
			} else if (type == BigDecimal.class) {
				// Going through toString keeps the digits as printed. A Double 0.1 becomes
				// BigDecimal 0.1, not its binary expansion.
				return new BigDecimal(number.toString());
			} else if (type == Boolean.class) {
				return number.intValue() != 0;
			}
		}
		// Dates are rebuilt from epoch milliseconds, so any java.util.Date, Timestamp included,
		// can fill a Timestamp, java.sql.Date or Calendar field. The Calendar uses the default
		// time zone and locale.
		if (value instanceof Date) {
			long time = ((Date) value).getTime();
			if (type == Timestamp.class) {
				return new Timestamp(time);
			} else if (type == java.sql.Date.class) {
				return new java.sql.Date(time);
			} else if (type == Calendar.class) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(time);
				return calendar;
			}
		}
		// Any other value bound for a String field is turned into text.
		if (type == String.class) {
			return value.toString();
		}
		// Unmatched pairs are returned as they are. field.set may then throw
		// IllegalArgumentException for a type it cannot take.
		return value;
	}
}
