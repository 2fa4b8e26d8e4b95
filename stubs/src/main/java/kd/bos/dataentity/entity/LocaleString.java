// Stands in for the platform's LocaleString, the plain ILocaleString.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class LocaleString extends HashMap<String, String> implements ILocaleString {
}
