package weltaria.pma.io.addresses.getregion
