/*
 * Plain sampling settings for one texture, defaulting to linear filtering, repeat wrapping and no
 * mipmap generation.
 */
package com.company.app.Engines.Engine.VOS.Texture;

/**
 * How a texture is sampled once uploaded. On GLES 2.0, Repeat, MirrorRepeat and mipmaps need
 * power-of-two sizes.
 */
public class TexConfig
{
    public enum Filter { Linear, Nearest }
    public enum Wrap { Repeat, Clamp, MirrorRepeat }

    public Filter filter = Filter.Linear;
    public Wrap wrap = Wrap.Repeat;
    public boolean genMipmaps;

    public TexConfig()
    {
    }
}
