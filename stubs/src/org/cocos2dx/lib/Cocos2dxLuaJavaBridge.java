/*
 * Stand-in for the cocos2d-x Lua bridge. There is no Lua VM here: each call that would reach a Lua
 * function is printed with the function id, so that a run can read what Lua got.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua <- [" + luaFunctionId + "] " + value);
		// Always returns 0, where the engine's bridge returns what the Lua call gave back.
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		System.out.println("Lua release [" + luaFunctionId + "]");
		return 0;
	}
}
