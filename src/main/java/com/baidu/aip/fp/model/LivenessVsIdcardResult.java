/*
 * Face-check result whose score says how closely the live photo matches the ID photo.
 */
package com.baidu.aip.fp.model;

/**
 * 公安身份核实结果：活体照片与身份证照片的相似度
 */
public class LivenessVsIdcardResult {
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
