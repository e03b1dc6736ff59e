package General.resource;

import java.util.Map;

/**
 * 扩展名到MIME类型的映射表的持有类
 */
public final class MimeTypes {
	//扩展名到MIME类型的map
	public static final Map entries = new MimeTypeTable();

}
