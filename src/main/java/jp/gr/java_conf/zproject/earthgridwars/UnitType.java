/*
 * Holds two constants, SOLDIER then WEAPON, with ordinals 0 and 1.
 */
package jp.gr.java_conf.zproject.earthgridwars;

/**
 * 兵士・兵器の種別
 */
enum UnitType {
	SOLDIER, WEAPON
}
