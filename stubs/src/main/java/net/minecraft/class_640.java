package net.minecraft;

import com.mojang.authlib.GameProfile;

// Stand-in for Minecraft's net.minecraft.client.network.PlayerListEntry.
public class class_640 {
	private final GameProfile field_3741;
	private final boolean secureChatEnforced;
	private class_2561 field_3743;

	public class_640(GameProfile profile, boolean secureChatEnforced) {
		this.field_3741 = profile;
		this.secureChatEnforced = secureChatEnforced;
	}

	public GameProfile method_2966() {
		return field_3741;
	}

	public class_8685 method_52810() {
		return class_8685.ofDefault(field_3741);
	}

	public class_2561 method_2971() {
		return field_3743;
	}

	public void method_2962(class_2561 displayName) {
		this.field_3743 = displayName;
	}
}
