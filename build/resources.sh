#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, test-only ones into target/test-aar-classes,
# resources into target/aar-res), makes the R classes and the resource apk with Debian's aapt,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
src=$target/main-src
fw=/usr/share/android-framework-res/framework-res.apk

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
        fi
        for jar in "$work"/classes.jar "$work"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$2"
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
imported=$(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' "$all_src" | sed -E 's/^import (.*)\.R;/\1/')
same_pkg=$(grep -rLE '^import [a-zA-Z0-9_.]+\.R;' --include='*.java' --include='*.kt' "$all_src" \
    | xargs grep -lE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' 2>/dev/null \
    | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed -E 's/^package //')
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

# ARouter's compiler looks up the support library's Fragment; Jetifier would point it at AndroidX's.
python3 - "$target/processor/arouter-compiler-1.5.2.jar" <<'PY'
import sys, zipfile, struct, shutil
path = sys.argv[1]
old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
def utf8(s):
    return b'\x01' + struct.pack('>H', len(s)) + s
src = zipfile.ZipFile(path)
out = zipfile.ZipFile(path + '.tmp', 'w', zipfile.ZIP_DEFLATED)
for item in src.infolist():
    data = src.read(item)
    if item.filename.endswith('.class'):
        data = data.replace(utf8(old), utf8(new))
    out.writestr(item, data)
out.close()
shutil.move(path + '.tmp', path)
PY

# SmartRefreshLayout 2.x (io.github.scwang90) and ARouter 1.5.2 are built against the support
# library: point their classes at the AndroidX names (Jetifier's map for the names they use).
python3 - "$target/classes/com/scwang" "$target/classes/com/alibaba/android/arouter" <<'PY'
import os, struct, sys
MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
    ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/animation/FastOutSlowInInterpolator', 'androidx/interpolator/view/animation/FastOutSlowInInterpolator'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n, changed = [data[:10]], 10, 1, False
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            new = text
            if b'android/support/' in text:
                s = text.decode('utf-8', 'surrogatepass')
                for a, b in MAP:
                    s = s.replace(a, b)
                new = s.encode('utf-8', 'surrogatepass')
                changed = changed or new != text
            out.append(b'\x01' + struct.pack('>H', len(new)) + new)
            i += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            if tag in (5, 6):
                n += 1
        n += 1
    out.append(data[i:])
    return b''.join(out) if changed else None

for root, _, files in (w for top in sys.argv[1:] for w in os.walk(top)):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            with open(p, 'rb') as fh:
                new = rewrite(fh.read())
            if new is not None:
                with open(p, 'wb') as fh:
                    fh.write(new)
PY
