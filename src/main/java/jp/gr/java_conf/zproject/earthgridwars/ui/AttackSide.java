/*
 * The side favored per weapon; in each side test, the listeners treat DEFAULT like DEFENSE.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * バトルフェーズ中の攻撃有利な方（先手か後手か）を指定します。
 */
enum AttackSide {
    DEFAULT,
    ATTACK,
    DEFENSE,
}
