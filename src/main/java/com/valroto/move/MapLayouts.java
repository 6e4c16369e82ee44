package com.valroto.move;

public interface MapLayouts {
	byte[][][] layouts = {
		{ { 1, 1, 1, 1, 1 }, { 1, 7, 4, 2, 1 }, { 1, 1, 1, 1, 1 } },
		{ { 1, 1, 1, 1, 1, 1 }, { 1, 3, 3, 3, 3, 1 }, { 1, 7, 4, 4, 3, 1 }, { 1, 3, 2, 3, 2, 1 }, { 1, 1, 1, 1, 1, 1 } },
	};
}
