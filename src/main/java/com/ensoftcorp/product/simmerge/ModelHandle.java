package com.ensoftcorp.product.simmerge;

import java.io.File;

/** Handle on one model taking part in a comparison: the model file. */
public class ModelHandle
{
    private final File model;

    public ModelHandle(File model)
    {
        this.model = model;
    }

    public File getModel()
    {
        return model;
    }

    @Override
    public String toString()
    {
        return String.valueOf(model);
    }
}
