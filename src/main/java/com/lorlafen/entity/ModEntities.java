/*
 * Registers the entity type under the id sixty_seven_entity, with a size of 0.75 by 2.4, in a
 * static initializer that runs when the class is first loaded. register, which also triggers that
 * loading, then registers the default attributes from LorlaFenEntity.createAttributes for this
 * type.
 */
package com.lorlafen.entity;

import com.lorlafen.SixSevenEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ModEntities {
    public static final class_1299<LorlaFenEntity> SIXTY_SEVEN_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            SixSevenEntity.id("sixty_seven_entity"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, LorlaFenEntity::new)
                    .dimensions(class_4048.method_18385(0.75F, 2.4F))
                    .build()
    );

    private ModEntities() {
    }

    public static void register() {
        FabricDefaultAttributeRegistry.register(SIXTY_SEVEN_ENTITY, LorlaFenEntity.createAttributes());
    }
}
