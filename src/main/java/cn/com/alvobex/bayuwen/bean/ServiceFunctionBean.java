package cn.com.alvobex.bayuwen.bean;

/**
 * One entry of a service grid or menu: its label and its icon.
 */
public class ServiceFunctionBean {

    private String name;
    private int imageId;

    public ServiceFunctionBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
