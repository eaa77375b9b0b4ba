package com.ensoftcorp.product.simmerge;

import java.io.File;

import com.ensoftcorp.module.util.FileNames;

import jaltalio.ModelRole;

/**
 * Where the enhanced copy of a model lives: the model with the values of its workspace applied,
 * kept beside the workspace file and named after the model and its role.
 */
public final class EnhancedModels
{
    private EnhancedModels()
    {
    }

    public static File getEnhancedPath(File model, File workspaceFile, ModelRole role)
    {
        File dir = workspaceFile.getAbsoluteFile().getParentFile();
        String name = FileNames.removeExtension(model.getName()) + "_" + role.name().toLowerCase()
                + "_enhanced.txt";
        return new File(dir, name);
    }
}
