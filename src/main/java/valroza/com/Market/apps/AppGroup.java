package valroza.com.Market.apps;

import java.util.ArrayList;

/**
 * 分组，一个软件或游戏分组，包括其一些信息，以及列表所显示的对象列表
 */
final class AppGroup {

    /**
     * 当做分组的软件或游戏信息
     */
    public SoftRecord app = new SoftRecord();

    /**
     * 软件或游戏信息列表
     */
    public ArrayList items = new ArrayList();
}
