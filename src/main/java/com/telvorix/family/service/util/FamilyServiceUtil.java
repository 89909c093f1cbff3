/*
 * Declares a final class in this package that has no members at all.
 */
package com.telvorix.family.service.util;

public final class FamilyServiceUtil {
}
