// Stands in for the platform's ILocaleString: a text per locale, such as zh_CN or en_US.
package kd.bos.dataentity.entity;

import java.util.Map;

public interface ILocaleString extends Map<String, String> {
}
