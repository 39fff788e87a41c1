/*
 * The stages of the battle animation, which the shown listeners step through in declaration order.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

/**
 * バトル演出の進行フェーズです。
 */
enum BattlePhase {
    LEVEL,
    HELP,
    WEAPON01,
    WEAPON02,
    WEAPON03,
    SUPERIORITY,
    BATTLE01,
    BATTLE02,
    FINISH
}
