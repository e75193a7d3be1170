/*
 * Page transition effects; Accordion is the only constant.
 */
package com.synono.primary.module.training.view.jazzviewpager;

/**
 * 翻页效果
 */
public enum TransitionEffect {
	Accordion
}
