package com.valroto.move;

/** 地图上画出的物件：格子和人物 */
public interface Piece {
}
