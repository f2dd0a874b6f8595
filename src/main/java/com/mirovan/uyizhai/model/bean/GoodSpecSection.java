package com.mirovan.uyizhai.model.bean;

public class GoodSpecSection {
}
