/*
 * Serializable holder for the chosen brand, model and color, so it can be put into an Intent or
 * Bundle as one extra; modelId is its only numeric field and is 0 until set.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.io.Serializable;

/**
 * 选中的车型：品牌、车型（及颜色），在选车型页和认证/发布页之间用 Intent 传递
 */
public class ClassifyBean implements Serializable {

    private String brandName;
    private int modelId;
    /**
     * The model is carried both by id and by name.
     */
    private String modelName;
    private String colorName;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
