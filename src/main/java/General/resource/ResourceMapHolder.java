package General.resource;

import java.util.Map;

/**
 * 资源映射表的持有类
 */
public final class ResourceMapHolder {
	//资源文件map
	public static final Map entries = new ResourceMap();

}
