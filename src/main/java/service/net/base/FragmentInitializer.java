package service.net.base;

/**
 * The steps a base screen runs on create: its layout (a layout id or a View), then its views, its
 * data and its listeners.
 */
public interface FragmentInitializer {

    Object getLayout();

    void initView();

    void initData();

    void initListener();
}
