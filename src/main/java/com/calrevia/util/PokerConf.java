package com.calrevia.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads INI-style assets: "[section]" lines, then "key=value" lines.
 */
public class PokerConf
{
    /**
     * The key's value in the section, or def when the file, section or key is missing.
     */
    public static String AssetsGetValueStr(Context context, String key, String file, String section, String def)
    {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file), StandardCharsets.UTF_8)))
        {
            String nowSection = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    nowSection = line.substring(1, line.length() - 1).trim();
                }
                else if (section.equals(nowSection))
                {
                    int iPos = line.indexOf('=');
                    if (iPos > 0 && line.substring(0, iPos).trim().equals(key))
                        return line.substring(iPos + 1).trim();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * As AssetsGetValueStr, as an int: 0 when the value (or def) is not a number.
     */
    public static int AssetsGetValueInt(Context context, String key, String file, String section, String def)
    {
        try
        {
            return Integer.parseInt(AssetsGetValueStr(context, key, file, section, def));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
