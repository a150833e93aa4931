#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, test-only ones into target/test-aar-classes,
# resources into target/aar-res), makes the R classes and the resource apk with Debian's aapt,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
src=$target/main-src
fw=/usr/share/android-framework-res/framework-res.apk
jetifier=$target/jetifier/jetifier-core-1.0.0-beta10.jar

unpack() { # aar-folder classes-folder
    local aar name work
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        work=$target/aar-unpacked/$name
        if [ ! -d "$work" ]; then
            mkdir -p "$work"
            unzip -q -o "$aar" -d "$work"
            # AARs built on the support library get AndroidX names, as Jetifier gives them
            find "$work" \( -name '*.jar' -o -name '*.xml' \) -print0 | xargs -0 python3 "$base/build/jetify.py" "$jetifier"
        fi
        for jar in "$work"/classes.jar "$work"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$2"
            # Kotlin finds a library's top-level functions (e.g. viewModelScope) by its module file
            [ -e "$jar" ] && { unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
        done
        echo "$work"
    done
}

unpack "$target/test-aars" "$target/test-aar-classes" > /dev/null
resdirs=()
packages=()
for work in $(unpack "$target/aars" "$target/classes"); do
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        # aapt 10 takes no <id> tag in values
        find "$work/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        resdirs+=(-S "$work/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# Project packages that use an R they do not hold: imported ones, and those of files that use R
# without importing it. Packages whose R.java stands in the sources are left to it.
own_r=$(cd "$src" && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g')
# (all sources, the excluded ones too: a file left out for want of its R must find it next time)
all_src=$base/src/main/java
imported=$(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' "$all_src" | sed -E 's/^import (.*)\.R;?$/\1/')
same_pkg=$(grep -rLE '^import [a-zA-Z0-9_.]+\.R;?$' --include='*.java' --include='*.kt' "$all_src" \
    | xargs grep -lE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' 2>/dev/null \
    | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed -E 's/^package //') || true
project=$(printf '%s\n' $imported $same_pkg | sort -u | grep -vxF -f <(printf '%s\n' $own_r cn.com.alvobex.bayuwen) || true)
extra=$(printf '%s\n' "${packages[@]}" $project | sort -u | paste -sd: -)

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/aapt/resources.ap_"

mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=cn.com.alvobex.bayuwen
PROPS

# ARouter's compiler looks up the support library's Fragment; Jetifier points it at AndroidX's.
python3 "$base/build/jetify.py" "$jetifier" "$target/processor/arouter-compiler-1.5.2.jar"
